package com.quarora.yesbde.api.register;

public class Phone {
}
