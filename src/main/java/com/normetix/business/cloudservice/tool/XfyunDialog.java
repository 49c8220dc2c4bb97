/*
 * Stand-in for the iFlytek (Xfyun) speech recognizer dialog, a vendor service that cannot run here:
 * no speech engine listens; the words are typed into the dialog, and "done" hands them on as the
 * vendor's result JSON ({"ws":[{"cw":[{"w":word}]}, ...]}, one entry per word).
 */
package com.normetix.business.cloudservice.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normetix.business.R;

class XfyunDialog extends Dialog {
    interface ResultListener {
        void onResult(String resultJson);
    }

    XfyunDialog(Context context, ResultListener listener) {
        super(context, R.style.NormetixCommonDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_xfyun, null);
        setContentView(view);
        EditText speech = view.findViewById(R.id.edt_speech);
        view.findViewById(R.id.txt_speech_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.txt_speech_done).setOnClickListener(v -> {
            dismiss();
            JsonArray ws = new JsonArray();
            for (String word : speech.getText().toString().trim().split("\\s+")) {
                if (!word.isEmpty()) {
                    JsonObject w = new JsonObject();
                    w.addProperty("w", word);
                    JsonArray cw = new JsonArray();
                    cw.add(w);
                    JsonObject item = new JsonObject();
                    item.add("cw", cw);
                    ws.add(item);
                }
            }
            JsonObject result = new JsonObject();
            result.add("ws", ws);
            listener.onResult(result.toString());
        });
    }
}
