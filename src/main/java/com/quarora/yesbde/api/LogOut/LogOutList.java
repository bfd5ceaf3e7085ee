package com.quarora.yesbde.api.LogOut;

public class LogOutList {
}
