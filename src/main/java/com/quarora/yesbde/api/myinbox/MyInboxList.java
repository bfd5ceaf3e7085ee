package com.quarora.yesbde.api.myinbox;

public class MyInboxList {
}
