-- Seed data, run once right after the tables are created: one statement a line.
-- Recipes: recipe_id equals _id; no reminder (time_and_date '0', title '', remindMe 0).
INSERT INTO recipe_table (_id, recipe_id, name, type, image_url, total_time, serve, servingSize, title, carbs, fiber, fat, protein, kcal, recent_view, favorite, time_and_date, notify, remindMe) VALUES (1, 1, 'Classic Lemonade', 'Classic', '', '10 min', '4', '250 ml', '', 26.0, 0.3, 0.1, 0.2, 99.0, 0, 1, '0', 0, 0);
INSERT INTO recipe_table (_id, recipe_id, name, type, image_url, total_time, serve, servingSize, title, carbs, fiber, fat, protein, kcal, recent_view, favorite, time_and_date, notify, remindMe) VALUES (2, 2, 'Pink Lemonade', 'Classic', '', '15 min', '4', '250 ml', '', 29.5, 0.8, 0.2, 0.3, 112.0, 0, 1, '0', 0, 0);
INSERT INTO recipe_table (_id, recipe_id, name, type, image_url, total_time, serve, servingSize, title, carbs, fiber, fat, protein, kcal, recent_view, favorite, time_and_date, notify, remindMe) VALUES (3, 3, 'Sparkling Mint Lemonade', 'Sparkling', '', '10 min', '6', '300 ml', '', 21.0, 0.4, 0.1, 0.2, 85.0, 0, 0, '0', 0, 0);
INSERT INTO recipe_table (_id, recipe_id, name, type, image_url, total_time, serve, servingSize, title, carbs, fiber, fat, protein, kcal, recent_view, favorite, time_and_date, notify, remindMe) VALUES (4, 4, 'Ginger Fizz Lemonade', 'Sparkling', '', '20 min', '4', '300 ml', '', 19.0, 0.5, 0.1, 0.3, 78.0, 0, 0, '0', 0, 0);
INSERT INTO recipe_table (_id, recipe_id, name, type, image_url, total_time, serve, servingSize, title, carbs, fiber, fat, protein, kcal, recent_view, favorite, time_and_date, notify, remindMe) VALUES (5, 5, 'Frozen Strawberry Lemonade', 'Frozen', '', '15 min', '2', '350 ml', '', 36.0, 2.1, 0.3, 0.8, 145.0, 0, 0, '0', 0, 0);
INSERT INTO recipe_table (_id, recipe_id, name, type, image_url, total_time, serve, servingSize, title, carbs, fiber, fat, protein, kcal, recent_view, favorite, time_and_date, notify, remindMe) VALUES (6, 6, 'Frozen Mango Lemonade', 'Frozen', '', '15 min', '2', '350 ml', '', 39.0, 1.8, 0.4, 0.9, 160.0, 0, 0, '0', 0, 0);
-- Tags: summer is shared by four recipes, party by three, quick by two.
INSERT INTO recipeTagTable (_id, recipe_id, recipeName, tag_name) VALUES (1, 1, 'Classic Lemonade', 'summer');
INSERT INTO recipeTagTable (_id, recipe_id, recipeName, tag_name) VALUES (2, 1, 'Classic Lemonade', 'quick');
INSERT INTO recipeTagTable (_id, recipe_id, recipeName, tag_name) VALUES (3, 2, 'Pink Lemonade', 'summer');
INSERT INTO recipeTagTable (_id, recipe_id, recipeName, tag_name) VALUES (4, 2, 'Pink Lemonade', 'party');
INSERT INTO recipeTagTable (_id, recipe_id, recipeName, tag_name) VALUES (5, 3, 'Sparkling Mint Lemonade', 'party');
INSERT INTO recipeTagTable (_id, recipe_id, recipeName, tag_name) VALUES (6, 4, 'Ginger Fizz Lemonade', 'quick');
INSERT INTO recipeTagTable (_id, recipe_id, recipeName, tag_name) VALUES (7, 5, 'Frozen Strawberry Lemonade', 'summer');
INSERT INTO recipeTagTable (_id, recipe_id, recipeName, tag_name) VALUES (8, 5, 'Frozen Strawberry Lemonade', 'party');
INSERT INTO recipeTagTable (_id, recipe_id, recipeName, tag_name) VALUES (9, 6, 'Frozen Mango Lemonade', 'summer');
-- Ingredients: one row each, none checked or on the shopping list yet.
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (1, 1, 'Classic Lemonade', 'Classic', '6 lemons', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (2, 1, 'Classic Lemonade', 'Classic', '150 g sugar', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (3, 1, 'Classic Lemonade', 'Classic', '1 l cold water', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (4, 2, 'Pink Lemonade', 'Classic', '5 lemons', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (5, 2, 'Pink Lemonade', 'Classic', '150 g raspberries', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (6, 2, 'Pink Lemonade', 'Classic', '140 g sugar', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (7, 2, 'Pink Lemonade', 'Classic', '1 l cold water', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (8, 3, 'Sparkling Mint Lemonade', 'Sparkling', '4 lemons', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (9, 3, 'Sparkling Mint Lemonade', 'Sparkling', '1 bunch fresh mint', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (10, 3, 'Sparkling Mint Lemonade', 'Sparkling', '100 g sugar', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (11, 3, 'Sparkling Mint Lemonade', 'Sparkling', '1.5 l sparkling water', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (12, 4, 'Ginger Fizz Lemonade', 'Sparkling', '4 lemons', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (13, 4, 'Ginger Fizz Lemonade', 'Sparkling', '5 cm fresh ginger', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (14, 4, 'Ginger Fizz Lemonade', 'Sparkling', '3 tbsp honey', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (15, 4, 'Ginger Fizz Lemonade', 'Sparkling', '1 l sparkling water', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (16, 5, 'Frozen Strawberry Lemonade', 'Frozen', '3 lemons', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (17, 5, 'Frozen Strawberry Lemonade', 'Frozen', '250 g frozen strawberries', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (18, 5, 'Frozen Strawberry Lemonade', 'Frozen', '60 g sugar', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (19, 5, 'Frozen Strawberry Lemonade', 'Frozen', '2 cups ice', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (20, 6, 'Frozen Mango Lemonade', 'Frozen', '3 lemons', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (21, 6, 'Frozen Mango Lemonade', 'Frozen', '300 g frozen mango', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (22, 6, 'Frozen Mango Lemonade', 'Frozen', '50 g sugar', '', 0, 0);
INSERT INTO recipeIngredients (_id, recipe_id, recipeName, recipeType, ingredients, image_url, checked, shopped) VALUES (23, 6, 'Frozen Mango Lemonade', 'Frozen', '2 cups ice', '', 0, 0);
-- Instructions: one step a row, in order of _id.
INSERT INTO instructionsTable (_id, recipe_id, recipeName, recipeType, instructions) VALUES (1, 1, 'Classic Lemonade', 'Classic', 'Dissolve the sugar in 250 ml of hot water and let it cool.');
INSERT INTO instructionsTable (_id, recipe_id, recipeName, recipeType, instructions) VALUES (2, 1, 'Classic Lemonade', 'Classic', 'Squeeze the lemons and strain the juice.');
INSERT INTO instructionsTable (_id, recipe_id, recipeName, recipeType, instructions) VALUES (3, 1, 'Classic Lemonade', 'Classic', 'Mix the syrup, juice and cold water in a jug and serve over ice.');
INSERT INTO instructionsTable (_id, recipe_id, recipeName, recipeType, instructions) VALUES (4, 2, 'Pink Lemonade', 'Classic', 'Blend the raspberries with the sugar and press through a sieve.');
INSERT INTO instructionsTable (_id, recipe_id, recipeName, recipeType, instructions) VALUES (5, 2, 'Pink Lemonade', 'Classic', 'Squeeze the lemons and stir the juice into the raspberry syrup.');
INSERT INTO instructionsTable (_id, recipe_id, recipeName, recipeType, instructions) VALUES (6, 2, 'Pink Lemonade', 'Classic', 'Top up with cold water and chill before serving.');
INSERT INTO instructionsTable (_id, recipe_id, recipeName, recipeType, instructions) VALUES (7, 3, 'Sparkling Mint Lemonade', 'Sparkling', 'Muddle the mint leaves with the sugar and the lemon juice.');
INSERT INTO instructionsTable (_id, recipe_id, recipeName, recipeType, instructions) VALUES (8, 3, 'Sparkling Mint Lemonade', 'Sparkling', 'Add the sparkling water just before serving and stir gently.');
INSERT INTO instructionsTable (_id, recipe_id, recipeName, recipeType, instructions) VALUES (9, 4, 'Ginger Fizz Lemonade', 'Sparkling', 'Simmer the grated ginger with the honey and 200 ml of water for 10 minutes, then strain.');
INSERT INTO instructionsTable (_id, recipe_id, recipeName, recipeType, instructions) VALUES (10, 4, 'Ginger Fizz Lemonade', 'Sparkling', 'Squeeze the lemons and mix the juice with the cooled ginger syrup.');
INSERT INTO instructionsTable (_id, recipe_id, recipeName, recipeType, instructions) VALUES (11, 4, 'Ginger Fizz Lemonade', 'Sparkling', 'Pour over ice and top up with sparkling water.');
INSERT INTO instructionsTable (_id, recipe_id, recipeName, recipeType, instructions) VALUES (12, 5, 'Frozen Strawberry Lemonade', 'Frozen', 'Squeeze the lemons.');
INSERT INTO instructionsTable (_id, recipe_id, recipeName, recipeType, instructions) VALUES (13, 5, 'Frozen Strawberry Lemonade', 'Frozen', 'Blend the juice, strawberries, sugar and ice until smooth and serve at once.');
INSERT INTO instructionsTable (_id, recipe_id, recipeName, recipeType, instructions) VALUES (14, 6, 'Frozen Mango Lemonade', 'Frozen', 'Squeeze the lemons.');
INSERT INTO instructionsTable (_id, recipe_id, recipeName, recipeType, instructions) VALUES (15, 6, 'Frozen Mango Lemonade', 'Frozen', 'Blend the juice, mango, sugar and ice until smooth and serve at once.');
