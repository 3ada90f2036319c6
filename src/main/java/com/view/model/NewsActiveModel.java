/*
 * Declares an empty model class with no fields or methods.
 */
package com.view.model;

public class NewsActiveModel {
}
