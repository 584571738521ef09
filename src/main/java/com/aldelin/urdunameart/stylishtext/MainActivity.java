/*
 * Home screen that shows a splash and a native ad, then sends each menu button through a storage
 * permission request to the matching screen. The request code given to askForPermission comes back
 * in onPermissionGranted and picks the target: 101 new design, 102 background picker, 103 saved
 * works, 104 image chooser with cropping. Background and cropped images both end in
 * NameArtActivity with an image_path extra.
 */
package com.aldelin.urdunameart.stylishtext;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.andprogram.imagepicker.ImagePicker;
import com.andprogram.imagepicker.cropper.CropImage;
import com.andprogram.imagepicker.cropper.CropImageView;

public class MainActivity extends AdBasedActivity {

   private ImagePicker imagePicker;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // The splash is requested before setContentView installs the main layout.
      adsHandler.showSplash(R.layout.layout_splash);
      setContentView(R.layout.activity_main);

      imagePicker = new ImagePicker();

      adsHandler.showNativeAd(findViewById(R.id.native_ad_container),getString(R.string.admob_native_id),false);
   }

   public void onButtonClicked(View view) {
      switch (view.getId()) {
         case R.id.create_new:askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);break;
         case R.id.my_album:askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 103);break;
         case R.id.select_frame:askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 102);break;
         case R.id.select_image:askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 104);break;
         // Privacy needs no permission, so it opens directly.
         case R.id.app_privacy:openPrivacyPolicy();
      }
   }

   @Override
   public void onPermissionGranted(int requestCode) {
      super.onPermissionGranted(requestCode);

      switch (requestCode){
         case 101:startActivity(new Intent(this, NameArtActivity.class));break;
         case 102:{
            Intent thumbnailIntent = new Intent(getActivityContext(), ThumbnailActivity.class);
            thumbnailIntent.putExtra("folder_name","bg");
            thumbnailIntent.putExtra("title","Select Background");
            // Result code 4 is matched in onActivityResult to read the chosen background path.
            startActivityForResult(thumbnailIntent,4);
            break;
         }
         case 103:startActivity(new Intent(this,WorkActivity.class));break;
         case 104:imagePicker.startChooser(getActivityContext(), callback);break;
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      // Every result goes to the picker first so its chooser and crop flows can finish. The code-4
      // check below handles only the background picker.
      imagePicker.onActivityResult(this, requestCode, resultCode, data);

      // data is read only on RESULT_OK for code 4. A missing image_path extra gives null, which is
      // passed on unchanged.
      if (resultCode == RESULT_OK) {
         if (requestCode == 4) {

            String image_path = data.getStringExtra("image_path");

            Intent nameArtIntent = new Intent(getActivityContext(), NameArtActivity.class);
            nameArtIntent.putExtra("image_path",image_path);
            startActivity(nameArtIntent);
         }
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Forwards permission results so the picker can continue its own requests.
      imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
   }

   @Override
   public void onBackPressed() {
      // Back never calls super here, so leaving goes only through the exit dialog.
      showAppExitDialog();
   }

   ImagePicker.Callback callback = new ImagePicker.Callback() {

      @Override public void cropConfig(CropImage.ActivityBuilder builder) {
         // Crop settings: single touch, no guidelines, rectangle shape, PNG output.
         builder.setMultiTouchEnabled(false)
                 .setGuidelines(CropImageView.Guidelines.OFF)
                 .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                 .setCropShape(CropImageView.CropShape.RECTANGLE);
      }

      // Left empty because the image is used only after cropping, in onCropImage.
      @Override public void onPickImage(Uri imageUri) {

      }

      @Override public void onCropImage(Uri imageUri) {

         // A null Uri starts nothing.
         if (imageUri != null) {
            Intent nameArtIntent = new Intent(getActivityContext(), NameArtActivity.class);
            nameArtIntent.putExtra("image_path", imageUri.getPath());
            startActivity(nameArtIntent);
         }
      }

      @Override public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
         super.onPermissionDenied(requestCode, permissions, grantResults);
      }
   };
}
