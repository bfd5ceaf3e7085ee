package com.quarora.yesbde.api.forget.regid;

public class FQuaroraResponce {
}
