/*
 * Supplies the text and image URL that a button displays.
 */
package com.renrevan.plib.view;

public interface IButtonData {
    String getButtonText();
    String getImageUrl();
}
