package com.quarora.yesbde.api.GalleryTab;

public class GalleryTabMainList {
}
