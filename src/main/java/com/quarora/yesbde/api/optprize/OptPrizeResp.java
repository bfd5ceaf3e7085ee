package com.quarora.yesbde.api.optprize;

public class OptPrizeResp {
}
