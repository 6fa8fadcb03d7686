/*
 * Handles the channel-list request: a non-null body is cached under the channel.json URL, parsed
 * into the activity's channels, and followed by message 2; a failure or a null body sends message
 * 3.
 */
package com.dalrivo.news.activity;

import com.dalrivo.news.bean.Channel;
import com.dalrivo.news.domain.parser.ParseForData;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

final class ChannelCallBack extends AjaxCallBack {

    private final CoverActivity arg;

    ChannelCallBack(CoverActivity arg) {
        this.arg = arg;
    }

    @Override
    public final void onFailure(Throwable t, int strMsg, String errorMsg) {
        CoverActivity.sendHandlerMessage(this.arg, 3);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object t) {
        if (t != null) {
            arg.depositFile.saveFile(arg, (String) t, "http://www.news.example/data/app/channel.json");
            ParseForData data = new ParseForData();
            // channels is set before message 2, the value CoverHandler answers by reloading the
            // drawer adapter from channels.
            arg.channels = (ArrayList<Channel>) data.parse((String) t, Channel.class);
            CoverActivity.sendHandlerMessage(arg, 2);
        }
        else {
            CoverActivity.sendHandlerMessage(this.arg, 3);
        }
    }
}
