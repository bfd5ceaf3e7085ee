package com.quarora.yesbde.api.ApplyCode;

public class applyCodeList {
}
