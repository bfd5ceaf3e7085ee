package com.quarora.yesbde.api.purchasevote;

public class PurchaseList {
}
