attribute vec2 position;

uniform mat4 mvpMatrix;
uniform mat4 transformationMatrix;
uniform vec2 atlasSize;
uniform bool isTerrain;

varying vec2 texCoord;

void main() {
    gl_Position = mvpMatrix * transformationMatrix * vec4(position, 0.0, 1.0);
    // the first picture of the atlas
    texCoord = vec2(position.x + 0.5, 0.5 - position.y) / atlasSize;
    // terrain repeats its texture once per unit of width
    if (isTerrain) {
        texCoord.x *= transformationMatrix[0][0];
    }
}
