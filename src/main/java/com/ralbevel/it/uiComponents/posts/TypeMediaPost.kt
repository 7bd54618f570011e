/*
 * Three media kinds, image_url, video_url and Type0, carrying no extra data.
 */
package com.ralbevel.it.uiComponents.posts

enum class TypeMediaPost {
    image_url,
    video_url,
    Type0;
}
