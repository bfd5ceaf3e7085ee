package com.quarora.yesbde.api.transfervotesearch;

public class SearchTrasferVoteList {
}
