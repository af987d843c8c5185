/*
 * Wraps the saved picture's Uri so it can travel as a Parcelable argument; writeToParcel and
 * CREATOR must write and read the same single field.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** The saved picture that the share sheet previews and shares (its "share" argument). */
public final class ShareData implements Parcelable {
  public final Uri uri;

  public ShareData(Uri uri) {
    this.uri = uri;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeParcelable(uri, flags);
  }

  public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
    @Override
    public ShareData createFromParcel(Parcel in) {
      // Uri's class loader lets readParcelable recreate the written Uri; a null uri comes back as
      // null.
      return new ShareData(in.readParcelable(Uri.class.getClassLoader()));
    }

    @Override
    public ShareData[] newArray(int size) {
      return new ShareData[size];
    }
  };
}
