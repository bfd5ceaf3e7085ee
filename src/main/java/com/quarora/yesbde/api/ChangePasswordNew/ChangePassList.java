package com.quarora.yesbde.api.ChangePasswordNew;

public class ChangePassList {
}
