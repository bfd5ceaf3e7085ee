package com.quarora.yesbde.api.translate;

public class TranslateList {
}
