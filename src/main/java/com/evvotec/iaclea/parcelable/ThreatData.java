/*
 * Carries the four text fields of a reported concern between Android components as a Parcelable. A
 * Parcel is read back in the order it was written, so writeToParcel and readFromParcel must keep
 * the same field sequence. CREATOR rebuilds instances through the Parcel constructor.
 */
package com.evvotec.iaclea.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ThreatData implements Parcelable {
	private String natureOfConcern;
	private String dateOfConcern;
	private String description;
	private String observations;

	/**
	 * Leaves all four fields null until the setters are called.
	 */
	public ThreatData(){
		;
	}
	
	public ThreatData(Parcel in) {
		readFromParcel(in);
	}
	
	public String getNatureOfConcern() {
		return natureOfConcern;
	}

	public void setNatureOfConcern(String natureOfConcern) {
		this.natureOfConcern = natureOfConcern;
	}

	public String getDateOfConcern() {
		return dateOfConcern;
	}
	
	public void setDateOfConcern(String dateOfConcern) {
		this.dateOfConcern = dateOfConcern;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getObservations() {
		return observations;
	}

	public void setObservations(String observations) {
		this.observations = observations;
	}

	/**
	 * Zero because the object holds no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcel.writeString accepts null, so unset fields are written as null and read back as null.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.natureOfConcern);
		dest.writeString(this.dateOfConcern);
		dest.writeString(this.description);
		dest.writeString(this.observations);
	}

	/**
	 * Must read in exactly the write order (nature, date, description, observations), or the
	 * values end up in the wrong fields.
	 */
	private void readFromParcel(Parcel in) {
		this.natureOfConcern = in.readString();
		this.dateOfConcern = in.readString();
		this.description = in.readString();
		this.observations = in.readString();
	}

	/**
	 * Android finds this field by name to recreate ThreatData objects and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<ThreatData> CREATOR = new Parcelable.Creator<ThreatData>() {
		public ThreatData createFromParcel(Parcel in) {
			return new ThreatData(in);
		}

		public ThreatData[] newArray(int size) {
			return new ThreatData[size];
		}
	};
}
