package com.quarora.yesbde.api.statelist;

public class StatesList {
}
