package com.quarora.yesbde.api.register.complete;

public class CompleteResponce {
}
