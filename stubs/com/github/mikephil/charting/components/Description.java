// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.1): only the members the app calls.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
