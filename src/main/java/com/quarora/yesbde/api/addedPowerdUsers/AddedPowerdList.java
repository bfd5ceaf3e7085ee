package com.quarora.yesbde.api.addedPowerdUsers;

public class AddedPowerdList {
}
