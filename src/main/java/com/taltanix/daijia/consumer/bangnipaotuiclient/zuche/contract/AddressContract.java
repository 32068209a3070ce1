/*
 * Groups an address model interface, CSCModel, that declares no methods.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract;

public interface AddressContract {

    interface CSCModel {
    }
}
