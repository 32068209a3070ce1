/*
 * Implements AddressContract.CSCModel with no members, so it adds no behaviour of its own.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.model;

import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract.AddressContract;

public class AddressModel implements AddressContract.CSCModel {
}
