package com.midarel.model.exhibition;

/**
 * One exhibition of the exhibition list (openapi.info.exhibition.list; no caller reads its fields).
 */
public class ExhibitionListInfo {
}
