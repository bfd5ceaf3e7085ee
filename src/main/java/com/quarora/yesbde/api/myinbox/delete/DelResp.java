package com.quarora.yesbde.api.myinbox.delete;

public class DelResp {
}
