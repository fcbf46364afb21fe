// Stand-in for the Nutrient (PSPDFKit) Android SDK (Compose document views part the tree lacks): not served on Maven Central;
// what a document fragment opens: an image URI or data providers.
package com.pspdfkit.ui;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.document.providers.DataProvider;

import java.util.ArrayList;
import java.util.List;

public final class DocumentDescriptor implements Parcelable {
    private final Uri imageUri;
    private final List<DataProvider> dataProviders;

    private DocumentDescriptor(Uri imageUri, List<DataProvider> dataProviders) {
        this.imageUri = imageUri;
        this.dataProviders = dataProviders;
    }

    public static DocumentDescriptor imageDocumentFromUri(Uri uri) {
        return new DocumentDescriptor(uri, new ArrayList<>());
    }

    /**
     * Passwords and content signatures are dropped, so an encrypted document described here
     * carries no password, while the SDK's descriptor passes them on when the document is opened.
     */
    public static DocumentDescriptor fromDataProviders(List<? extends DataProvider> dataProviders, List<String> passwords,
                                                       List<String> contentSignatures) {
        return new DocumentDescriptor(null, new ArrayList<>(dataProviders));
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public List<DataProvider> getDataProviders() {
        return dataProviders;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(imageUri, flags);
        dest.writeList(dataProviders);
    }

    public static final Creator<DocumentDescriptor> CREATOR = new Creator<DocumentDescriptor>() {
        @Override
        public DocumentDescriptor createFromParcel(Parcel in) {
            Uri uri = in.readParcelable(Uri.class.getClassLoader());
            List<DataProvider> providers = new ArrayList<>();
            in.readList(providers, DocumentDescriptor.class.getClassLoader());
            return new DocumentDescriptor(uri, providers);
        }

        @Override
        public DocumentDescriptor[] newArray(int size) {
            return new DocumentDescriptor[size];
        }
    };
}
