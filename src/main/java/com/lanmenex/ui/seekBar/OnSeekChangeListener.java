package com.lanmenex.ui.seekBar;

public interface OnSeekChangeListener {

    /**
     * Called on every progress change, by the user or by setProgress.
     */
    void onSeeking(SeekParams seekParams);

    /**
     * Only for touch drags; setProgress does not call it.
     */
    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
