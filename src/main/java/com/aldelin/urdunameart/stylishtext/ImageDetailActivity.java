/*
 * Full-screen screen that shows one saved design from the path in the ImgUrl extra, with share,
 * delete and done buttons and both banner and interstitial ads. The isWork extra switches it
 * between two modes. When viewing an existing design, done is hidden, delete reads Delete, and
 * back simply leaves. When reviewing a fresh design, back asks whether to delete it. Transitions
 * and finishing go through adsHandler rather than the activity itself.
 */
package com.aldelin.urdunameart.stylishtext;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.nztech.commonproject.GlideHelper;
import com.nztech.commonproject.SmartAdAlert;

import java.io.File;

public class ImageDetailActivity extends AdBasedActivity implements View.OnClickListener {

   private String imgUrl = null;
   public static boolean deleted = false;
   private boolean isWork = false;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setContentView(R.layout.activity_image_detail);

      ImageView mainImageView = findViewById(R.id.mainImageView);

      isWork = getIntent().getBooleanExtra("isWork",false);

      //buttons
      Button shareBtn = findViewById(R.id.shareBtn);
      Button deleteBtn = findViewById(R.id.deleteBtn);
      Button doneBtn = findViewById(R.id.doneBtn);
      // In work mode the done button is hidden, and delete gets the permanent-delete icon and
      // label.
      if(isWork){
         findViewById(R.id.doneBtn).setVisibility(View.GONE);
         deleteBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_delete_forever_black_24dp,0,0,0);
         deleteBtn.setText("Delete");
      }
      // imgUrl is parsed as a Uri for both share and delete, so it must be a Uri string whose path
      // names the file on disk.
      imgUrl = getIntent().getStringExtra("ImgUrl");

      shareBtn.setOnClickListener(this);
      deleteBtn.setOnClickListener(this);
      doneBtn.setOnClickListener(this);


      GlideHelper.loadImageWithGlide(this,mainImageView,imgUrl);

      adsHandler.showBanner(findViewById(R.id.adContainer),getString(R.string.admob_banner));
      adsHandler.initInterstitialAd(getString(R.string.admob_interstitial));
   }


   @Override
   public void onClick(View v) {

      // Called before the switch, so it runs for delete and done as well as share.
      handleUriExposedException();
      switch (v.getId()) {
         case R.id.shareBtn: {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

               shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(imgUrl));

            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            // Started through adsHandler instead of startActivity, like the other transitions on
            // this screen.
            adsHandler.startActivity(Intent.createChooser(shareIntent, "via"));
            break;
         }

         case R.id.deleteBtn:{
            confirmDelete();
            break;
         }

         case R.id.doneBtn:{
            Intent intent = new Intent(this,MainActivity.class);
            // CLEAR_TOP brings back an existing MainActivity and closes the screens above it;
            // start=false goes along with it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("start",false);
            adsHandler.startActivity(intent);
            break;
         }
      }
   }


   private void confirmDelete(){
      SmartAdAlert.confirm(ImageDetailActivity.this, "Do you want to delete this design?", new SmartAdAlert.SmartAdAlertListener() {
         @Override
         public void result(SmartAdAlert smartAdAlert, int result) {
            // Result 1 deletes the file. Only if the delete succeeds does it finish with
            // RESULT_OK; otherwise it shows an Error toast and stays. Result 2 finishes without
            // deleting, and 3 only dismisses the dialog.
            switch (result) {
               case 1: {
                  Uri imageUri = Uri.parse(imgUrl);
                  File fdelete = new File(imageUri.getPath());
                  if (fdelete.delete()) {
                     setResult(Activity.RESULT_OK);
                     adsHandler.finish();
                  } else {
                     Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                  }
                  break;
               }

               case 2: {
                  adsHandler.finish();
                  break;
               }

               case 3: {
                  smartAdAlert.dismiss();
                  break;
               }
            }
         }
      });
   }

   @Override
   public void onBackPressed() {
      // Outside work mode, back does not leave directly; it opens the same delete prompt.
      if(isWork){
         super.onBackPressed();
      }else{

         confirmDelete();
      }
   }
}
