package com.lanmenex.ui.seekBar;

/**
 * What an IndicatorSeekBar reports on each change.
 */
public class SeekParams {

    public IndicatorSeekBar seekBar;
    public int progress;
    public boolean fromUser;

    /**
     * Package-private so only IndicatorSeekBar creates these; progress and fromUser are set after
     * construction.
     */
    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
