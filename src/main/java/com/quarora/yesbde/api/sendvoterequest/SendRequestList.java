package com.quarora.yesbde.api.sendvoterequest;

public class SendRequestList {
}
