/*
 * Stand-in for the WheelView library (com.wx.wheelview), which is not served here: a list of
 * choices of which one is selected, by a tap or from code.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

/** A list of choices of which one is selected, by a tap or from code. */
public class WheelView<T> extends ListView {

    public enum Skin {
        Common, Holo, None
    }

    /** Text colours and size of the wheel's rows. */
    public static class WheelViewStyle {
        public int selectedTextColor;
        public int textColor;
        public float selectedTextSize;
    }

    private BaseWheelAdapter<T> wheelAdapter;
    private int selection;
    private int wheelSize = 3;
    private boolean loop;
    private String extraText = "";
    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin = Skin.None;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener((parent, view, position, id) -> setSelection(position));
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        setAdapter(adapter);
    }

    public void setWheelData(List<T> data) {
        wheelAdapter.setData(data);
        setSelection(0);
    }

    /**
     * Sets no visible row count here; it only offsets the scroll in setSelection.
     */
    public void setWheelSize(int size) {
        wheelSize = size;
    }

    /**
     * Skin and style are stored but never drawn, unlike the library.
     */
    public void setSkin(Skin skin) {
        this.skin = skin;
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
    }

    /** The unit shown beside the selected row, e.g. "h". */
    public void setExtraText(String text, int textColor, int textSize, int margin) {
        // Only the text is kept, never drawn; colour, size and margin are ignored.
        extraText = text;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void setSelection(int position) {
        int count = wheelAdapter == null ? 0 : wheelAdapter.getCount();
        if (count == 0) {
            return;
        }
        selection = loop ? Math.floorMod(position, count) : Math.max(0, Math.min(count - 1, position));
        setItemChecked(selection, true);
        super.setSelection(Math.max(0, selection - wheelSize / 2));
    }

    public T getSelectionItem() {
        return wheelAdapter == null || wheelAdapter.getCount() == 0 ? null : wheelAdapter.getItem(selection);
    }
}
