package io.nutrient.data.models
