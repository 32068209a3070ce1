/*
 * Describes the real-name model. uploadFile takes the three photo files and yields a PhotoResult.
 * realName submits the text details with the photos as strings, matching
 * ZuCheService.insertInforMation without appKey.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract;

import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.PhotoResult;

import java.io.File;

import rx.Observable;

public interface RealNameContract {

    interface RCModel {
        Observable<PhotoResult> uploadFile(File IDCardPositive, File IDCardSide, File licensePhoto);

        Observable<Object> realName(String phone, String realName, String IDNumber, String licenseNumber,
                                    String IDCardPositive, String IDCardSide, String licensePhoto);
    }
}
