package com.quarora.yesbde.api.help;

public class HelpResponce {
}
