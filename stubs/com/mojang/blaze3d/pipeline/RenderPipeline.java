// Stand-in for Blaze3D's RenderPipeline: only its name, since nothing is really rendered.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
