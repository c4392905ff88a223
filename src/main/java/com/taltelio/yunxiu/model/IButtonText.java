/*
 * Contract for any object that supplies a label string for a button.
 */
package com.taltelio.yunxiu.model;

public interface IButtonText {
    String getButtonText();
}
