/*
 * Declares an empty class with no fields or methods.
 */
package com.jh.jhwebview.fileselect;

public class FileSelectAdapter {
}
