/*
 * Moves one person's contact details, comments and role between Android components as a
 * Parcelable. writeToParcel writes the seven strings in a fixed order, and CREATOR rebuilds the
 * object through the Parcel constructor, which reads them back in that same order. The setters
 * accept any value, including null, and nothing checks the fields.
 */
package com.evvotec.iaclea.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries one person of a threat assessment (the person of concern or the requester) between
 * Android components. Every field starts as "", so an optional field left unset reads as empty.
 */
public class ThreatPerson implements Parcelable {
	private String firstName = "";
	private String secondName = "";
	private String email = "";
	private String phone = "";
	private String department = "";
	private String comments = "";
	private String role = "";

	/**
	 * Leaves all seven fields at their "" defaults until the setters fill them.
	 */
	public ThreatPerson(){
		;
	}

	/**
	 * Overwrites the "" defaults with whatever was written, so a field set to null before writing
	 * reads back as null, not "".
	 */
	public ThreatPerson(Parcel in) {
		readFromParcel(in);
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getSecondName() {
		return secondName;
	}

	public void setSecondName(String secondName) {
		this.secondName = secondName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	/**
	 * Returns 0 because the parcel holds only strings and no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// Read back by position, so this order must match readFromParcel.
		dest.writeString(this.firstName);
		dest.writeString(this.secondName);
		dest.writeString(this.email);
		dest.writeString(this.phone);
		dest.writeString(this.department);
		dest.writeString(this.comments);
		dest.writeString(this.role);
	}

	/**
	 * Private, and reached only from the Parcel constructor; adding a field means adding a read
	 * here at the same position as its write.
	 */
	private void readFromParcel(Parcel in) {
		this.firstName = in.readString();
		this.secondName = in.readString();
		this.email = in.readString();
		this.phone = in.readString();
		this.department = in.readString();
		this.comments = in.readString();
		this.role = in.readString();
	}

	/**
	 * Android finds this public static field by the name CREATOR to rebuild objects; newArray
	 * supplies typed arrays of them.
	 */
	public static final Parcelable.Creator<ThreatPerson> CREATOR = new Parcelable.Creator<ThreatPerson>() {
		public ThreatPerson createFromParcel(Parcel in) {
			return new ThreatPerson(in);
		}

		public ThreatPerson[] newArray(int size) {
			return new ThreatPerson[size];
		}
	};
}
