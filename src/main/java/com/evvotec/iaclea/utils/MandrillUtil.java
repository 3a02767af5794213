/*
 * Sends anonymous tips and threat-assessment reports as email through the Mandrill messages/send
 * JSON API. Each send runs on its own AsyncTask, so the network call happens off the main thread.
 * The public methods store the caller's Context in mContext, prepare the payload and start a task.
 * The task's onPostExecute then uses that Context to show a toast with the outcome. Tip media is
 * base64-encoded into temp files and streamed into a hand-built JSON body, while reports are
 * formatted as plain text. Success means an HTTP status from 200 to 204.
 */
package com.evvotec.iaclea.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.widget.Toast;

import com.evvotec.iaclea.parcelable.ThreatData;
import com.evvotec.iaclea.parcelable.ThreatPerson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class MandrillUtil {

	/**
	 * The system property "mandrill.url" replaces the default endpoint when it is set.
	 */
	private static final String MANDRILL_URL = System.getProperty("mandrill.url", "https://mandrillapp.com/api/1.0/messages/send.json");
	private static final String MANDRILL_KEY = "YOUR_MANDRILL_API_KEY";
	/**
	 * Both tasks read this field, and each post call overwrites it. A toast therefore uses
	 * whichever Context was set most recently.
	 */
	private Context mContext;

	
	//just generic encode and save to file.
	private boolean base64encodeFile(String file, String tempfile) throws IOException {
		// Returns false without writing anything when the source file does not exist or the temp
		// file cannot be created.
		boolean flag = false;
		File handler = new File(file);
		File temp = new File(tempfile);
		if (handler.exists() && (temp.exists() || temp.createNewFile())) {

			FileInputStream is = new FileInputStream(handler);
			FileOutputStream fos = new FileOutputStream(temp);
			// NO_WRAP produces one unbroken line of base64, which holds no characters that need
			// escaping inside a JSON string. That is why the tip task can copy it into the body
			// byte for byte.
			Base64OutputStream bos = new Base64OutputStream(fos, Base64.NO_WRAP);

			byte[] buffer = new byte[1024];

			int readNum = 0;
			while ((readNum = is.read(buffer)) != -1) {
				bos.write(buffer, 0, readNum);
			}

			is.close();
			bos.flush();
			bos.close();
			fos.close();

			flag = true;

		}
		return flag;
	}

	/**
	 * Reads params as [0] tip text, [1] path of the base64 image file or "", [2] path of the
	 * base64 video file or "", [3] recipients as a raw JSON array. An image takes precedence, and
	 * the video is sent only when no image path is given.
	 */
	private class PostTipTask extends AsyncTask<String, Void, Boolean> {

		private boolean result = false;

		@Override
		protected Boolean doInBackground(String... params) {

			HttpClient client = new DefaultHttpClient();

			try {
				File json_file = File.createTempFile("plain", ".json");
				if (!json_file.exists()) {
					json_file.createNewFile();
				}

				// The request body is streamed into a temp file so the base64 media is never held in memory
				FileOutputStream json_file_handler = new FileOutputStream(json_file);
				// The tip is wrapped in a paragraph tag and escaped with JSONObject.quote, while
				// the recipients are spliced in unescaped. The message object is left open so an
				// image or attachment entry can be appended before the closing braces.
				String headers = "{\"key\" : \"" + MANDRILL_KEY + "\",\"async\" : \"false\", \"message\" : {\"from_email\" : \"recipient.one@mail.example\",\"from_name\" : \"CSDemo Android\",\"subject\" : \"Anonymous Tip from IACLEA\",\"html\" : "
						+ JSONObject.quote("<p>" + params[0] + "</p>") + ",\"to\" : " + params[3];
				json_file_handler.write(headers.getBytes());

				// The image is sent as an inline "images" entry named IMAGECID. Its base64 file is
				// copied verbatim in 1024-byte chunks into the content string.
				if (params[1].length() > 0) {
					json_file_handler.write((",\"images\" : [" + "{\"type\" : \"image/jpeg\"," + "\"name\" : \"IMAGECID\"," + "\"content\" : \"").getBytes());
					FileInputStream fis = new FileInputStream(new File(params[1]));
					byte[] in = new byte[1024];
					int i = -1;
					while (true) {
						if ((i = fis.read(in, 0, 1024)) != -1) {
							json_file_handler.write(in, 0, i);
						} else {
							break;
						}
					}
					fis.close();

					json_file_handler.write(("\"}]").getBytes());
				} else {

					// The video is sent as a file attachment named AnonymousFile.mov rather than
					// as an inline image.
					if (params[2].length() > 0) {

						json_file_handler.write("\t\t\t,\"attachments\" : \t\t\t\t\t[{\t\t\t\t\t\t\"type\" : \"video/mov\",\t\t\t\t\t\t\"name\" : \"AnonymousFile.mov\", \t\t\t\t\t\t\"content\" : \"".getBytes());
						FileInputStream fis = new FileInputStream(new File(params[2]));
						byte[] in = new byte[1024];
						int i = -1;
						while (true) {
							if ((i = fis.read(in, 0, 1024)) != -1) {
								json_file_handler.write(in, 0, i);
							} else {
								break;
							}
						}
						fis.close();

						json_file_handler.write(("\"}]").getBytes());
					}

				}
				// Closes the message object and then the outer request object.
				json_file_handler.write(("}}").getBytes());
				json_file_handler.close();
				// The base64 media now sits in the request body, so its temp files can go.
				new File(params[1]).delete();
				new File(params[2]).delete();

				HttpPost post = new HttpPost(MANDRILL_URL);
				post.setHeader("Content-type", "application/json");
				// FileEntity streams the temp file as the request body, so the full payload is
				// never built as a string.
				FileEntity fe = new FileEntity(json_file, "UTF-8");
				fe.setContentType("application/json; charset=UTF-8");
				post.setEntity(fe);

				HttpResponse resp = client.execute(post);
				json_file.delete();
				if (resp != null) {
					// Only statuses 200 to 204 count as success. Any other status, or any
					// exception, leaves result false.
					result = (resp.getStatusLine().getStatusCode() >= 200 && resp.getStatusLine().getStatusCode() < 205);
				}

				Log.d("Status line", "" + resp.getStatusLine().getStatusCode());
				Log.d("BODY :", entityToString(resp.getEntity()));

				System.gc();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		/**
		 * Runs on the main thread after the send and shows an error or "Done" toast.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
	
			if (result == false) {
				Toast.makeText(mContext, "There was a problem posting your Tip, please try again later", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, "Done", Toast.LENGTH_SHORT).show();
			}
			System.gc();
		}

	}

	/**
	 * Reads params as [0] report text and [1] recipients JSON array. The body is built with
	 * JSONObject, so string escaping is handled by the library.
	 */
	private class PostThreatTask extends AsyncTask<String, Void, Boolean> {

		private boolean result = false;

		@Override
		protected Boolean doInBackground(String... params) {

			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(MANDRILL_URL);
			JSONObject json = new JSONObject();

			// If building the body throws, for example because the recipients string is not valid
			// JSON, the error is ignored. The object is then posted with whatever keys were set
			// before the failure.
			try {
				JSONArray to = new JSONArray(params[1]);

				JSONObject message = new JSONObject();
				message.put("from_email", "noreply@notify.example");
				message.put("from_name", "CSI-Demo");
				message.put("subject", "Threat Assessment");
				message.put("text", params[0]);
				message.put("to", to);

				json.put("key", MANDRILL_KEY);
				json.put("message", message);

			} catch (Exception e) {
			}

			try {
				String strjson = json.toString();
				post.setEntity(new StringEntity(strjson, "UTF8"));
				post.setHeader("Content-type", "application/json");
				HttpResponse resp = client.execute(post);

				if (resp != null) {
					result = (resp.getStatusLine().getStatusCode() >= 200 && resp.getStatusLine().getStatusCode() < 205);
				}

				Log.d("Status line", "" + resp.getStatusLine().getStatusCode());
				Log.d("BODY :", entityToString(resp.getEntity()));

			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			if (result == false) {
				Toast.makeText(mContext, "There was a problem posting your Threat Assessment, please try again later", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, "Done", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * A non-null bitmap wins over the video. It is compressed to JPEG at quality 50,
	 * base64-encoded into a second temp file, and the raw JPEG is deleted. A video is encoded from
	 * its path and the original file is kept. If encoding fails, the method returns without
	 * posting and without a toast, and any exception is swallowed.
	 */
	public void postTip(Context ctx, String success, Bitmap bmp, String video) {

		try {
			mContext = ctx;
			String base64imgfile = "";
			String base64vdofile = "";

			if (bmp != null) {
				File f = File.createTempFile("temp", "jpg");
				FileOutputStream ftowrite = new FileOutputStream(f);
				bmp.compress(Bitmap.CompressFormat.JPEG, 50, ftowrite);
				ftowrite.close();
				File b64f = File.createTempFile("base64", "jpg");
				base64imgfile = b64f.getAbsolutePath();
				boolean status = base64encodeFile(f.getAbsolutePath(), base64imgfile);
				f.delete();
				if (!status) {
					return;
				}

			} else if(video!=null)
			
			{
				File vfile = new File(video);
				File vb64f = File.createTempFile("base64", "mov");
				base64vdofile = vb64f.getAbsolutePath();
				boolean vstatus = base64encodeFile(vfile.getAbsolutePath(), base64vdofile);
				if (!vstatus) {
					return;
				}
			}

			String to = "[ { \"email\" : \"recipient.one@mail.example\",\"name\" : \"Recipient One\"},{ \"email\" : \"recipient.two@mail.example\",\"name\" : \"Recipient Two\"}]";
			// The array order must match the indexes PostTipTask reads. Empty strings mark a
			// missing image or video.
			String[] params = new String[] { success, base64imgfile, base64vdofile, to };
			new PostTipTask().execute(params);

		} catch (Exception e) {
		}

	}

	/**
	 * Formats the report on the calling thread, then sends the text and the fixed recipient list
	 * on PostThreatTask.
	 */
	public void postThreatAssessment(Context ctx, ThreatPerson reporter, ThreatPerson concerned, ThreatData report) {
		mContext = ctx;
		String strreport = assessmentToString(reporter, concerned, report);
		String to= "[ { \"email\" : \"recipient.one@mail.example\",\"name\" : \"Recipient One\"},{ \"email\" : \"recipient.two@mail.example\",\"name\" : \"Recipient Two\"}]";
		
		String[] params = new String[] { strreport, to };
		new PostThreatTask().execute(params);
	}

	/**
	 * Builds three sections: the person of concern, the reporter and the report, separated by
	 * lines of '='. The concerned person's name is always written. Every other field is written
	 * only when non-empty, so each getter must return a non-null string. The reporter's name
	 * appears if either part is non-empty.
	 */
	private String assessmentToString(ThreatPerson reporter, ThreatPerson concerned, ThreatData report) {

		StringBuilder str = new StringBuilder("");
		str.append("THREAT ASSESSMENT\n");
		str.append("I am converned about:\n");
		str.append("\t" + concerned.getFirstName() + " " + concerned.getSecondName() + "\n");
		if (concerned.getEmail().length() > 0) {
			str.append("\temail: " + concerned.getEmail() + "\n");
		}
		if (concerned.getPhone().length() > 0) {
			str.append("\tphone: " + concerned.getPhone() + "\n");
		}
		if (concerned.getDepartment().length() > 0) {
			str.append("\tdepartment: " + concerned.getDepartment() + "\n");
		}
		if (concerned.getComments().length() > 0) {
			str.append("\tI know this person because: " + concerned.getComments() + "\n");
		}
		if (concerned.getRole().length() > 0) {
			str.append("\tRole: " + concerned.getRole() + "\n");
		}
		str.append("\n=======================\n");

		str.append("MY INFO\n");
		if ((reporter.getFirstName().length() > 0) || reporter.getSecondName().length() > 0) {
			str.append("My Name: " + reporter.getFirstName() + " " + reporter.getSecondName() + "\n");
		}
		if (reporter.getEmail().length() > 0) {
			str.append("My Email: " + reporter.getEmail() + "\n");
		}
		if (reporter.getPhone().length() > 0) {
			str.append("My Phone: " + reporter.getPhone() + "\n");
		}

		str.append("\n=======================\n");
		str.append("REPORT\n");
		if (report.getNatureOfConcern().length() > 0) {
			str.append("Primary Nature: " + report.getNatureOfConcern() + "\n");
		}
		if (report.getDateOfConcern().length() > 0) {
			str.append("Date of Incident: " + report.getDateOfConcern() + "\n");
		}

		if (report.getDescription().length() > 0) {
			str.append("Incident of Concern: \n" + report.getDescription() + "\n");
		}

		if (report.getObservations().length() > 0) {
			str.append("\tOBSERVATIONS\n\n");
			str.append(report.getObservations());
		}

		return str.toString();

	}

	/**
	 * Reads the whole response body into memory and appends '\n' after each line.
	 */
	public String entityToString(HttpEntity entity) {

		InputStream instream = null;
		StringBuilder total = null;

		try {
			instream = entity.getContent();
			BufferedReader r = new BufferedReader(new InputStreamReader(instream));
			total = new StringBuilder();
			String line;
			while ((line = r.readLine()) != null) {
				total.append(line + "\n");
			}
		} catch (Exception e) {
		} finally {
			try {
				instream.close();
			} catch (IOException e) {
			}
		}
		return total.toString();
	}

}
