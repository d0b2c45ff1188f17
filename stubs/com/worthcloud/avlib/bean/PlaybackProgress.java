/* Stand-in for the WorthCloud camera/IoT SDK (served by no registry): only the members this app calls. */
package com.worthcloud.avlib.bean;

import com.worthcloud.avlib.basemedia.MediaControl;

/** Playback position report: the protocol in use and the play time in milliseconds. */
public class PlaybackProgress {
    private final MediaControl.AgreementType agreementType;
    private final long playTime;

    public PlaybackProgress(MediaControl.AgreementType agreementType, long playTime) {
        this.agreementType = agreementType;
        this.playTime = playTime;
    }

    public MediaControl.AgreementType getAgreementType() {
        return agreementType;
    }

    public long getPlayTime() {
        return playTime;
    }
}
