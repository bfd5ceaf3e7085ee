package com.quarora.yesbde.api.altoopatime;

public class VotingTimeLeft {
}
