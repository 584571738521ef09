/*
 * Builds the icon-and-label list for the text-editing horizontal menu. Each call returns a new
 * list of twelve items in a fixed order, from Fonts to Arc Text. Text Color and Text BG share the
 * same icon.
 */
package com.aldelin.urdunameart.stylishtext;

import com.darwindeveloper.horizontalscrollmenulibrary.extras.MenuItem;

import java.util.ArrayList;

public class MenuManager {

   /**
    * Items keep their insertion order as list positions, so adding or moving one shifts the
    * position of every item after it.
    */
   public static ArrayList<MenuItem> getTextMenuItems() {

      ArrayList<MenuItem> menuItems = new ArrayList<>();
      menuItems.add(new MenuItem(R.drawable.ic_font_download_black_24dp,"Fonts"));
      menuItems.add(new MenuItem(R.drawable.ic_color_lens_black_24dp,"Text Color"));
      menuItems.add(new MenuItem(R.drawable.ic_color_lens_black_24dp,"Text BG"));
      menuItems.add(new MenuItem(R.drawable.sticker_ic_stroked_text_white_18dp,"Stroke"));
      menuItems.add(new MenuItem(R.drawable.sticker_ic_line_spacing_white_18dp,"Spacing"));
      menuItems.add(new MenuItem(R.drawable.ic_format_align_center_black_24dp,"Center"));
      menuItems.add(new MenuItem(R.drawable.ic_format_shadow_white_24dp,"Shadow"));
      menuItems.add(new MenuItem(R.drawable.ic_texture_white_24dp,"Texture"));
      menuItems.add(new MenuItem(R.drawable.ic_gradient_white_24dp,"Gradients"));
      menuItems.add(new MenuItem(R.drawable.ic_format_text_strok_24dp,"Emboss"));
      menuItems.add(new MenuItem(R.drawable.ic_blur_on_white_24dp,"*Blur*"));
      menuItems.add(new MenuItem(R.drawable.ic_arc_white_24dp,"Arc Text"));

      return menuItems;
   }
}
