package com.quarora.yesbde.api.DeliveryAddress;

public class DeliveryAddressList {
}
