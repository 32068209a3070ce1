/*
 * Uploads identity photos as multipart requests, one after another. In a separate call it submits
 * the name, ID and licence numbers together with three photo strings. Passing upload results into
 * that second call is left to the caller.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.model;

import com.taltanix.daijia.consumer.bangnipaotuiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract.RealNameContract;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.PhotoResult;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RealNameModel implements RealNameContract.RCModel {

    private Observable<PhotoResult> uploadFile(File photoFile) {

        // Each upload carries the fixed key as its own form part and the file under the field name
        // photo. The file is labelled image/jpg whatever its real type.
        RequestBody keyBody = RequestBody.create(MediaType.parse("multipart/form-data"), "YOUR_APP_KEY");
        // create RequestBody instance from file
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/jpg"), photoFile);
        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part photo = MultipartBody.Part.createFormData("photo", photoFile.getName(), photoRequestBody);
        // No RxSchedulers transformer is applied here, so the raw PhotoResult is emitted. The
        // public method adds the scheduling for all three uploads.
        return Api.getInstance().photoService.uploadFile(keyBody, photo);
    }

    @Override
    public Observable<PhotoResult> uploadFile(File IDCardPositive, File IDCardSide, File licensePhoto) {
        // concat subscribes to each upload only after the previous one completes, so results
        // arrive in argument order. An error ends the stream before any later upload starts. All
        // three request bodies are built immediately, on the calling thread.
        return Observable.concat(uploadFile(IDCardPositive), uploadFile(IDCardSide), uploadFile(licensePhoto))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> realName(String phone, String realName, String IDNumber,
                                       String licenseNumber, String IDCardPositive,
                                       String IDCardSide, String licensePhoto) {
        // Submits the personal details and photo strings as given, with the fixed key string last.
        return Api.getInstance().zuCheService.insertInforMation(phone, realName, IDNumber,
                licenseNumber, IDCardPositive, IDCardSide, licensePhoto,
                "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
