/*
 * Business type codes a web request uses to pick camera, gallery or both.
 */
package com.jh.jhwebview.imgselect;

public interface ImgSelectContacts {

   public final static int IMG_CAMERA_ONLY = 0;
   public final static int IMG_SELECT_ONLY = 1;
   public final static int IMG_SELECT_CAMERA = 2;

}
