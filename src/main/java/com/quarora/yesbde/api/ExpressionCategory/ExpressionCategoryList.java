package com.quarora.yesbde.api.ExpressionCategory;

public class ExpressionCategoryList {
}
