package com.quarora.yesbde.api.forget.email;

public class FEmailResponce {
}
