package com.quarora.yesbde.api.AddDeliveryAddress;

public class AddDeliveryResp {
}
