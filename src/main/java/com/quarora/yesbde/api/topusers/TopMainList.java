package com.quarora.yesbde.api.topusers;

public class TopMainList {
}
