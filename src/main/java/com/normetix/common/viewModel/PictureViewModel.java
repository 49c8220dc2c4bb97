package com.normetix.common.viewModel;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a zoomable gallery: its address, a caption, and the on-screen rectangle of the
 * thumbnail it grows from (null when there is none).
 */
public class PictureViewModel implements Parcelable {
    public String imageUrl;
    public String description;
    public Rect bounds;

    public PictureViewModel() {
    }

    protected PictureViewModel(Parcel in) {
        imageUrl = in.readString();
        description = in.readString();
        bounds = in.readParcelable(Rect.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(description);
        dest.writeParcelable(bounds, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PictureViewModel> CREATOR = new Creator<PictureViewModel>() {
        @Override
        public PictureViewModel createFromParcel(Parcel in) {
            return new PictureViewModel(in);
        }

        @Override
        public PictureViewModel[] newArray(int size) {
            return new PictureViewModel[size];
        }
    };
}
