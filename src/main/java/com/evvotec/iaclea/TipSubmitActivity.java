/*
 * Collects a tip made of a required text description and an optional photo or video attachment,
 * and sends it through MandrillUtil.postTip. The user picks an attachment through two nested
 * dialogs, first photo or video and then gallery or camera. Each choice launches an activity for
 * result, and onActivityResult stores the chosen URI in imageUri or videoUri and shows a preview
 * in tipImage. The attachment URIs, the pending camera output URIs and the typed text are saved in
 * onSaveInstanceState and read back in onCreate, which rebuilds the preview. On send, a set
 * videoUri goes as a file path; otherwise the preview bitmap goes as the photo.
 */
package com.evvotec.iaclea;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Thumbnails;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.evvotec.iaclea.utils.DeviceUtils;
import com.evvotec.iaclea.utils.MandrillUtil;
import com.evvotec.iaclea.utils.MediaUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class TipSubmitActivity extends BaseActivity {
	private static final String TEMPFILE_PREFIX = "tmp_avatar";
	private static final String TAG = "TimpSubmitActivity";
	
	EditText et;
	
	/**
	 * Request codes passed to startActivityForResult; onActivityResult uses them to tell the four
	 * attachment sources apart.
	 */
	private static final int _GALLERY_PHOTO_REQ = 100;
	private static final int _GALLERY_VIDEO_REQ = 101;
	private static final int _CAPTURE_PHOTO_REQ = 102;
	private static final int _CAPTURE_VIDEO_REQ = 103;
	
	
	/**
	 * File URIs given to the camera as EXTRA_OUTPUT. They are set before the camera starts and are
	 * read when it returns, for results that carry no URI of their own.
	 */
	private Uri capturedImageUri;
	private Uri capturedVideoUri;
	
	/**
	 * The accepted attachment, where null means none. The remove button clears both.
	 */
	private Uri  imageUri = null;
	private Uri  videoUri= null;
	
	/**
	 * onCreate replaces this with the longer side of the screen, so a 1080x1920 screen gives 1920.
	 */
	private int BITMAP_MAX_SIZE = 1024;
	
	ImageView tipImage;
	Button photoButton;
	Button removeButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tipsubmit);
		
		
		Point screenSize = DeviceUtils.getScreenSize(this);
		this.BITMAP_MAX_SIZE = Math.max(screenSize.x, screenSize.y);
		
		et = (EditText)findViewById(R.id.tip_description);
		tipImage = (ImageView)findViewById(R.id.tip_image);
		
		Button sendButton = (Button)findViewById(R.id.tipsend);
		sendButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				
				// Only the description is required; the attachment is optional.
				if(validateFields()  ){
					// A video takes precedence over the preview and is sent as a file path
					// resolved from its URI.
					if(videoUri!=null){
						String videoPath = MediaUtil.getRealPathFromURI(TipSubmitActivity.this, videoUri);	
						new MandrillUtil().postTip(getApplicationContext(), et.getText().toString(), null, videoPath);
					} else {
						// A photo is sent as the bitmap shown in the preview, which
						// createThumbnail decoded at half width and height. It is null when no
						// image is shown.
						Bitmap bitmap=null;
						if(tipImage.getDrawable()!=null){
							bitmap = ((BitmapDrawable)tipImage.getDrawable()).getBitmap();
						}
						new MandrillUtil().postTip(getApplicationContext(), et.getText().toString(), bitmap, null);
					}

					// Recycles the preview bitmap and finishes this screen. On tablets no
					// HomeActivity is started, so finishing alone reveals the screen underneath.
					memoryCleanup(true);
					if(!isTablet()){
						Intent intent = new Intent(TipSubmitActivity.this, HomeActivity.class);		
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				} else {
					Toast.makeText(getApplicationContext(),"Please fill required data", Toast.LENGTH_SHORT).show();
				}

			}
		});

		removeButton = (Button)findViewById(R.id.button_removephoto);
		removeButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Clearing both URIs means the next send goes without an attachment. The button
				// text returns to its initial label.
				tipImage.setImageBitmap(null);
				videoUri=null;
				imageUri=null;
				removeButton.setVisibility(View.GONE);
				photoButton.setText("Add Photo/Video");
			}
		});

		photoButton = (Button)findViewById(R.id.button_tipphoto);
		photoButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Index 0 leads to the photo sources and any other index leads to the video
				// sources.
				final CharSequence[] items = {"Photo", "Video"};

				AlertDialog.Builder builder = new AlertDialog.Builder(TipSubmitActivity.this);
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						if(item==0){//photo
							addPhoto();
						} else {//video							
							addVideo();
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		
		
		// A fresh start shows the instructions dialog. A re-creation skips it and restores what
		// onSaveInstanceState stored instead.
		if (savedInstanceState == null) {
			String message =  "Please provide as much information as possible and click \"Submit\". If this is an urgent matter, call 911 immediately! If you wish to receive a call back from law enforcement, please include your name and contact information.";
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			// set dialog message
			alertDialogBuilder.setMessage(message);
			alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.dismiss();
				}
			});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		} else {
			imageUri = savedInstanceState.getParcelable("ImageURI");
			videoUri = savedInstanceState.getParcelable("VideoURI");
			capturedImageUri = savedInstanceState.getParcelable("CapturedImageURI");
			capturedVideoUri = savedInstanceState.getParcelable("CapturedVideoURI");
			// The preview is rebuilt by decoding the URI again, not taken from the bundle. If both
			// URIs are set, the photo wins.
			if(imageUri!=null){//photo
				Bitmap thumb = createThumbnail(null, imageUri.toString());
				if(thumb!=null){
					ImageView tipImageView = (ImageView)findViewById(R.id.tip_image);
					if(tipImageView.getDrawable()!=null) {
						((BitmapDrawable)tipImageView.getDrawable()).getBitmap().recycle();
					}
					tipImageView.setImageBitmap(thumb);
					tipImageView.invalidate();
				}
				photoButton.setText( "Edit");
			}
			else if(videoUri!=null){//video
				Bitmap thumb = createVideoThumbnail(videoUri.toString());
				if(thumb!=null){
					ImageView tipImageView = (ImageView)findViewById(R.id.tip_image);
					if(tipImageView.getDrawable()!=null) {
						((BitmapDrawable)tipImageView.getDrawable()).getBitmap().recycle();
					}
					tipImageView.setImageBitmap(thumb);
					tipImageView.invalidate();
				}
				photoButton.setText( "Edit");
			}
			et.setText(savedInstanceState.getString("Tip"));
		}	
	}



	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only non-null attachment URIs are stored. On restore a missing key reads back as null, which means
		// no attachment.
		if(imageUri !=null) {
			outState.putParcelable("ImageURI", imageUri );
		}
		if(videoUri!=null){
			outState.putParcelable("VideoURI", videoUri );
		}
		// The camera may return to a re-created screen, which still needs the file it wrote to.
		outState.putParcelable("CapturedImageURI", capturedImageUri);
		outState.putParcelable("CapturedVideoURI", capturedVideoUri);
		et = (EditText)findViewById(R.id.tip_description);
		outState.putString("Tip", et.getText().toString());
	}



	//photo
	private void addPhoto(){
		// Item 0 opens the image gallery. Item 1 starts the camera, which writes to a new file on
		// external storage.
		final CharSequence[] items = {"Camera Roll", "Take Picture"};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				Intent intent = null;
				int action = 0;
				if(item==0){
					intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					action = _GALLERY_PHOTO_REQ;
				} else {
					if(DeviceUtils.isExternalStorageAvailableAndWriteable()) {
						// The name is the tmp_avatar prefix, then the current time in
						// milliseconds, then .jpg, so each capture gets its own file.
						File file = new File(Environment.getExternalStorageDirectory(), (TEMPFILE_PREFIX+String.valueOf(System.currentTimeMillis())) + ".jpg");
						// Kept in a field because onActivityResult reads it when the camera
						// returns.
						capturedImageUri  = Uri.fromFile(file);
						intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);
						intent.putExtra("return-data", true);
						action = _CAPTURE_PHOTO_REQ;
					} else {
						Toast.makeText(getApplicationContext(),"No external storage available.", Toast.LENGTH_SHORT).show();
					}
				}
				// intent stays null when storage is unavailable, so nothing is launched after the
				// toast.
				if(intent != null) {
					startActivityForResult(intent, action);
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

		
	/**
	 * Same flow as addPhoto for video: either a gallery pick or a camera capture into an .mp4
	 * file, each with its own request code.
	 */
	private void addVideo(){
		final CharSequence[] items = {"Camera Roll", "Capture Video"};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				Intent intent = null;
				int action = 0;
				if(item==0){
					intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
					intent.setType("video/*");
					action = _GALLERY_VIDEO_REQ;
				} 
				else{
					if(DeviceUtils.isExternalStorageAvailableAndWriteable()) {
						File file = new File(Environment.getExternalStorageDirectory(), (TEMPFILE_PREFIX+String.valueOf(System.currentTimeMillis())) + ".mp4");
						capturedVideoUri  = Uri.fromFile(file);						
						intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedVideoUri);
						action = _CAPTURE_VIDEO_REQ;
					} else {
						Toast.makeText(getApplicationContext(),"No external storage available.", Toast.LENGTH_SHORT).show();
					}
				}
				if(intent != null) {
					startActivityForResult(intent, action);
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}


	

	//validate fields
	private boolean validateFields(){
		// Any non-empty description passes, including one made only of spaces.
		return et.getText().length()>0;
	}


	//release the thumbnail bitmap and close the screen
	@Override
    public void onBackPressed() {
		// Does not call super; memoryCleanup(true) finishes the screen itself.
		memoryCleanup(true);
	}

	
	/**
	 * Compares the size bits of screenLayout, so SMALL, NORMAL and UNDEFINED sizes count as
	 * phones.
	 */
	private boolean isTablet(){	
		// Both LARGE and XLARGE screens count as tablets.
		boolean xlarge = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	

	/**
	 * Recycles the bitmap shown in the preview. With finishFlag it also asks for garbage
	 * collection and finishes the screen. Without it the view still holds the recycled drawable,
	 * so a caller that stays open must set a new image.
	 */
	private void  memoryCleanup(boolean finishFlag){
		ImageView tipImageView = (ImageView)findViewById(R.id.tip_image);
		BitmapDrawable  bd = (BitmapDrawable)tipImageView.getDrawable();
		// Remove leaves a BitmapDrawable without a bitmap.
		if(bd!=null && bd.getBitmap()!=null) {
			bd.getBitmap().recycle();
		}		
		if(finishFlag){
			System.gc();
			finish();	
		}		
	}	


	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	  
		// A cancelled or failed result changes nothing, and the current attachment and preview
		// stay as they were.
		if( resultCode == Activity.RESULT_OK) {
			// The old preview is recycled before the new one is decoded.
			memoryCleanup(false);  
			Bitmap thumb = null;
			// A camera photo lands in the EXTRA_OUTPUT file, so the saved capturedImageUri is used
			// and data is not read.
			if (requestCode == _CAPTURE_PHOTO_REQ) {//photo from camera
				imageUri  = capturedImageUri;
				videoUri = null;
				thumb = createThumbnail(null, imageUri.toString());
			} else {
				// Gallery picks, and video captures that return an intent, carry the chosen item's
				// URI in data.getData().
				if(data != null) {
					if(requestCode == _GALLERY_PHOTO_REQ){//photo from gallery
						if(data.getData() != null) {
							imageUri = data.getData();	
							videoUri = null;
							thumb = createThumbnail(null, imageUri.toString());
						}
					}
					else if (requestCode == _GALLERY_VIDEO_REQ || requestCode ==_CAPTURE_VIDEO_REQ) {//video from gallery or camera
						if(data.getData() != null) {
							imageUri = null;
							videoUri = data.getData();		
							thumb = createVideoThumbnail(videoUri.toString());			
						}
					}		  
				} else {
					// A video capture with no result intent falls back to the file URI that was
					// handed to the camera.
					if(requestCode ==_CAPTURE_VIDEO_REQ) {//video from camera
						videoUri = capturedVideoUri;			
						thumb = createVideoThumbnail(videoUri.toString());
					} else {
						Log.e(TAG, "[code : " + requestCode + "] unexpected result from camera or gallery!");
					}	
				}
			}	
	  
			if (thumb != null) { 
				Log.d(TAG, "thumbnail is not null");
				BitmapDrawable drawable = (BitmapDrawable) tipImage.getDrawable();
				if(drawable != null && drawable.getBitmap() != null) {
					drawable.getBitmap().recycle();
				}			
				tipImage.setImageBitmap(thumb);
				tipImage.invalidate();
				photoButton.setText( "Edit");  
				removeButton.setVisibility(View.VISIBLE);
			} else {
				Log.d(TAG, "thumbnail is null");
				// memoryCleanup recycled the old preview, so the view must not draw it again.
				tipImage.setImageBitmap(null);
			}
		}
	}

	//create  video thumbnail
	private Bitmap createVideoThumbnail(String videoURI) {
		// MediaUtil resolves the URI to a file path, and ThumbnailUtils builds a MINI_KIND frame
		// from that file. ThumbnailUtils returns null when it cannot read the video.
		String videoPath = MediaUtil.getRealPathFromURI(TipSubmitActivity.this, Uri.parse(videoURI));
		Log.d (TAG, videoPath);
		return ThumbnailUtils.createVideoThumbnail(videoPath, Thumbnails.MINI_KIND);
	}
  
	/**
	 * Decodes a preview at half width and height (inSampleSize 2), so a 4000x3000 image becomes
	 * 2000x1500. Given a bitmap, it re-encodes it as a quality-80 JPEG and decodes that. Otherwise
	 * it opens the URI through the ContentResolver twice, first for a bounds-only decode and then
	 * for the pixels, because each stream can be read only once. A missing file or a read error is
	 * logged and the result is null.
	 */
	private Bitmap createThumbnail(Bitmap bitmap, String imageURI) {
		InputStream input = null;
		int width = 0;
		int height = 0;
		Bitmap thumb = null;
		
		if (bitmap != null) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			byte[] bitmapdata = bos.toByteArray();
			input = new ByteArrayInputStream(bitmapdata);
			Options options = new BitmapFactory.Options();
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			options.outWidth = width;
			options.outHeight = height;
			options.inSampleSize = 2;
			if (input != null) {
				thumb = BitmapFactory.decodeStream(input, null, options);
			}
		}else{
			ContentResolver cr = getContentResolver();
			try {
				input = cr.openInputStream(Uri.parse(imageURI));
				Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				if (input != null) {
					Rect outPadding = new Rect(-1, -1, -1, -1);
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(input, outPadding, options);
					input.close();
					options.inSampleSize = 2;
					options.inJustDecodeBounds = false;
				}
				input = cr.openInputStream(Uri.parse(imageURI));
				if (input != null) {
					thumb = BitmapFactory.decodeStream(input, null, options);
					input.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return thumb;
     
	}

    /**
     * Returns the sampling factor that brings an image near the requested size: the larger of the
     * rounded height and width ratios, or 1 when neither side exceeds the request. For example,
     * 4000 wide and 3000 high against 1000x1000 gives ratios 4 and 3, so the result is 4. It reads
     * outHeight and outWidth, so options should come from a bounds-only decode.
     */
    public static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
      // Raw height and width of image
      final int height = options.outHeight;
      final int width = options.outWidth;
      int inSampleSize = 1;

      if (height > reqHeight || width > reqWidth) {
             // Calculate ratios of height and width to requested height and width
             final int heightRatio = Math.round((float) height / (float) reqHeight);
             final int widthRatio = Math.round((float) width / (float) reqWidth);

             // Choose the largest ratio as inSampleSize value
             inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
      }

      return inSampleSize;
   }	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}


}
